/*
 * Holds an emitter's certificate settings and the raw PKCS#12 keystore bytes, and turns those
 * bytes into an X509Certificate on demand. getCertificate reads keyStoreData, keystorePassword and
 * certificateAlias together and caches the result in a transient field. The setters never reset
 * that cache, so clearCertificate must be called after changing any of the three, before the next
 * getCertificate. The cache is not serialized, so a deserialized copy rebuilds it from
 * keyStoreData on first use.
 */
package com.evbenix.sped.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Certificate attachment of an emitter, keyed by the emitter's codigo. An HSM is a hardware device
 * that this code does not rebuild, so an HSM attachment without keystore data has no certificate here.
 */
public class AnexoEmitente implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigo;
	private String tipoCertificado;
	private String providerConfigAditional;
	private String providerConfigGenarated;
	private String deviceModel;
	private String certificateAlias;
	private String keystorePassword;
	private String privateKeyName;
	private String publicKeyName;
	private byte[] keyStoreData;
	private Date validadeCertificado;
	/**
	 * Filled by getCertificate; transient, so only the keystore bytes travel through serialization
	 * and this reads null again afterwards.
	 */
	private transient X509Certificate certificate;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getTipoCertificado() {
		return tipoCertificado;
	}

	public void setTipoCertificado(String tipoCertificado) {
		this.tipoCertificado = tipoCertificado;
	}

	public String getProviderConfigAditional() {
		return providerConfigAditional;
	}

	public void setProviderConfigAditional(String providerConfigAditional) {
		this.providerConfigAditional = providerConfigAditional;
	}

	public String getProviderConfigGenarated() {
		return providerConfigGenarated;
	}

	public void setProviderConfigGenarated(String providerConfigGenarated) {
		this.providerConfigGenarated = providerConfigGenarated;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getCertificateAlias() {
		return certificateAlias;
	}

	public void setCertificateAlias(String certificateAlias) {
		this.certificateAlias = certificateAlias;
	}

	public String getKeystorePassword() {
		return keystorePassword;
	}

	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}

	public String getPrivateKeyName() {
		return privateKeyName;
	}

	public void setPrivateKeyName(String privateKeyName) {
		this.privateKeyName = privateKeyName;
	}

	public String getPublicKeyName() {
		return publicKeyName;
	}

	public void setPublicKeyName(String publicKeyName) {
		this.publicKeyName = publicKeyName;
	}

	public byte[] getKeyStoreData() {
		return keyStoreData;
	}

	public void setKeyStoreData(byte[] keyStoreData) {
		// The array is kept by reference, not copied; replacing it does not clear a certificate
		// already cached.
		this.keyStoreData = keyStoreData;
	}

	public Date getValidadeCertificado() {
		return validadeCertificado;
	}

	public void setValidadeCertificado(Date validadeCertificado) {
		this.validadeCertificado = validadeCertificado;
	}

	/**
	 * Opens keyStoreData as PKCS#12 and returns the certificate of certificateAlias, or of the first
	 * alias when certificateAlias is empty; null without keystore data. The result is kept until
	 * clearCertificate.
	 */
	public X509Certificate getCertificate() {
		// A cached value skips the keystore load entirely, and with no bytes the method returns
		// null instead of failing.
		if (certificate == null && keyStoreData != null) {
			try {
				final KeyStore keyStore = KeyStore.getInstance("PKCS12");
				// A null password passes null to KeyStore.load rather than an empty char array.
				keyStore.load(new ByteArrayInputStream(keyStoreData), keystorePassword == null ? null : keystorePassword.toCharArray());
				// A set alias is used as given even if the keystore lacks it;
				// KeyStore.getCertificate then gives null, nothing is cached, and the next call
				// loads again.
				final String alias = StringUtils.isEmpty(certificateAlias) ? keyStore.aliases().nextElement() : certificateAlias;
				certificate = (X509Certificate) keyStore.getCertificate(alias);
			} catch (GeneralSecurityException | IOException e) {
				// Any load or format failure, including a wrong password, surfaces as an unchecked
				// IllegalStateException wrapping the cause; the cache stays empty, so the next
				// call retries.
				throw new IllegalStateException(e);
			}
		}
		return certificate;
	}

	public void clearCertificate() {
		// Forces the next getCertificate to rebuild from the current keystore bytes, password and
		// alias.
		certificate = null;
	}
}
