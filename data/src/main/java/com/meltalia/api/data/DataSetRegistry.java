package com.meltalia.api.data;

/**
 * Registry of the datasets a flowlet or query provider uses.
 */
public interface DataSetRegistry {
}
