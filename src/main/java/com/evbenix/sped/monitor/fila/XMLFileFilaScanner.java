/*
 * Only hands its queue to FilaScanner; it adds no state or behavior.
 */
package com.evbenix.sped.monitor.fila;

import com.evbenix.sped.model.Fila;

/**
 * Scanner of a queue's XML files; entries it creates get the "xml" extension.
 */
public class XMLFileFilaScanner extends FilaScanner {

	public XMLFileFilaScanner(Fila fila) {
		super(fila);
	}
}
