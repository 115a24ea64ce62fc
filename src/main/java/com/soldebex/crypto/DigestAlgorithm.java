package com.soldebex.crypto;

/**
 * Digest algorithms, by the engine's number. The numbers follow the order SHA-1, SHA-256, ...
 * that ObjectIdentifier.Predefined also lists.
 */
public enum DigestAlgorithm {
	e_sha256(1);

	public final int value;

	DigestAlgorithm(int value) {
		this.value = value; }
}
