/*
 * Keeps the one queue it was built with, fixed for the scanner's lifetime.
 */
package com.evbenix.sped.monitor.fila;

import com.evbenix.sped.model.Fila;

/**
 * Scanner of the files of one queue.
 */
public class FilaScanner {

	private final Fila fila;

	public FilaScanner(Fila fila) {
		this.fila = fila;
	}

	public Fila getFila() {
		return fila;
	}
}
