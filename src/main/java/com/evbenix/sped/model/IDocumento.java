package com.evbenix.sped.model;

/**
 * A fiscal document handled by the service.
 */
public interface IDocumento {
}
