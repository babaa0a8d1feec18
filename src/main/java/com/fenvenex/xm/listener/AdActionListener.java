package com.fenvenex.xm.listener;

/**
 * Handed in by the app with a download or install notification of an ad.
 */
public interface AdActionListener {
}
