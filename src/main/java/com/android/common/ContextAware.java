package com.android.common;

/**
 * Marker for the Application that hands itself to AppContextHolder.configure.
 */
public interface ContextAware {
}
