/*
 * Enumerates three states, empty, loading and finished, in that order.
 */
package com.ad.support;

enum Status {
    empty,
    loading,
    finished
}
