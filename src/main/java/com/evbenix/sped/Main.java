/*
 * Tracks running emitters by codigo: iniciar adds to a shared set and parar removes from it, each
 * logging the codigo at info level.
 */
package com.evbenix.sped;

import com.evbenix.sped.model.Emitente;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Stand-in for the service's start-up program, which is not part of this library: it only keeps the
 * codigos of the running emitters and logs each start and stop.
 */
public final class Main {

	private static final Logger LOGGER = Logger.getLogger(Main.class);

	/**
	 * Synchronized so calls from several threads can change it; as a set, starting twice keeps one
	 * entry and stopping an absent codigo leaves it unchanged.
	 */
	private static final Set<Integer> EMITENTES_EXECUCAO = Collections.synchronizedSet(new HashSet<Integer>());

	private Main() {
	}

	public static void parar(final Emitente emitente) {
		EMITENTES_EXECUCAO.remove(emitente.getCodigo());
		LOGGER.info("Emitente parado: " + emitente.getCodigo());
	}

	public static void iniciar(final Emitente emitente) {
		EMITENTES_EXECUCAO.add(emitente.getCodigo());
		LOGGER.info("Emitente iniciado: " + emitente.getCodigo());
	}
}
