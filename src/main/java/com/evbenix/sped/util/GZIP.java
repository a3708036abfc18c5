/*
 * Static helpers that gzip and gunzip whole byte arrays in memory, turning any IOException into an
 * unchecked IllegalStateException.
 */
package com.evbenix.sped.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of byte arrays; null stays null.
 */
public final class GZIP {

	private GZIP() {
	}

	public static byte[] compress(final byte[] dados) {
		if (dados == null) {
			return null;
		}
		// toByteArray runs after the try has closed the gzip stream, because only closing writes
		// the trailer; reading earlier would give truncated data.
		final ByteArrayOutputStream saida = new ByteArrayOutputStream();
		try (OutputStream gzip = new GZIPOutputStream(saida)) {
			gzip.write(dados);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return saida.toByteArray();
	}

	public static byte[] uncompress(final byte[] dados) {
		if (dados == null) {
			return null;
		}
		final ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// Empty input or input that is not gzip fails here or on read with an IOException, which
		// surfaces as IllegalStateException.
		try (InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(dados))) {
			final byte[] buffer = new byte[4096];
			// Reads chunks of up to 4096 bytes until read returns -1 at the end of the data.
			for (int lidos = gzip.read(buffer); lidos > 0; lidos = gzip.read(buffer)) {
				saida.write(buffer, 0, lidos);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return saida.toByteArray();
	}
}
