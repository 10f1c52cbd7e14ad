package com.meltalia.api.data;

/**
 * The platform's access to stored data.
 */
public interface DataFabric {
}
