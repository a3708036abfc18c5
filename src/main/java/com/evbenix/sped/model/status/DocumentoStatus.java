package com.evbenix.sped.model.status;

/**
 * Processing status of a fiscal document.
 */
public enum DocumentoStatus {
}
