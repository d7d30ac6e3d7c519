package com.dorvenex.unionbank.services.utils;

/**
 * Implemented by the standing-order services; they use none of its members yet.
 */
public interface Constants {
}
