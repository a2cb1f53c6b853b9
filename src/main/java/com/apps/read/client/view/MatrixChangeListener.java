/*
 * Marker interface with no methods; ShowSampleImageView holds one as changeListener.
 */
package com.apps.read.client.view;

public abstract interface MatrixChangeListener {}
