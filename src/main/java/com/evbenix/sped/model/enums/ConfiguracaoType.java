/*
 * ConfigTO stores the constant name, so renaming a constant stops matching stored rows.
 */
package com.evbenix.sped.model.enums;

/**
 * Scope of a setting: the whole system, or one emitter (identified by the setting's codigo).
 */
public enum ConfiguracaoType {
	SISTEMA, EMITENTE
}
