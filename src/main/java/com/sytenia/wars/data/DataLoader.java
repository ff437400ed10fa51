/*
 * Empty abstract base that the hero, pet and level loaders extend.
 */
package com.sytenia.wars.data;

public abstract class DataLoader {
}
