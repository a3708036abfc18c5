/*
 * Three report kinds, from summarized to detailed.
 */
package com.telnolia.sped.model;

/**
 * Kind of NFS-e details report.
 */
public enum TipoRelatorio {
	SUMARIZADO,
	SUMARIZADO_COMPLETO,
	DETALHADO
}
