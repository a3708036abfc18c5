/*
 * Persists a DPEC record through JPA property access: the annotated getters map the inherited
 * fields onto columns, and the embedded LoteTO.LotePK key carries the emitente and batch number.
 * Payload bytes pass through GZIP on the way in and out. setDados compresses before storing in the
 * parent, and getDados decompresses on read. The JPA-only getData/setData pair moves the stored
 * compressed bytes to and from the DATA lob column unchanged.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.DPEC;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.util.GZIP;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * DPEC transfer object; the data is stored GZIP-compressed.
 *
 */
@Cache(usage = CacheConcurrencyStrategy.NONE)
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@MappedSuperclass
public abstract class DPECTO extends DPEC {
	
	/**
	 * Embedded key that holds the emitente and the batch number; getEmitente and getIdLote read it
	 * and the setters write it.
	 */
	private LoteTO.LotePK pk = null;
	
	public DPECTO() {
		super();
		// The key is created up front so setEmitente and setIdLote can write into it before any
		// load, without a null check.
		this.setPk(new LoteTO.LotePK());
	}

	@EmbeddedId
	protected LoteTO.LotePK getPk() {
		return pk;
	}

	protected void setPk(LoteTO.LotePK pk) {
		this.pk = pk;
	}

	@Transient
	public Emitente getEmitente() {
		return pk.getEmitente();
	}

	@Transient
	public Integer getIdLote() {
		return pk.getNumber();
	}

	public void setEmitente(Emitente emitente) {
		// The emitente must be an EmitenteTO, because the key stores that type; any other Emitente
		// subtype makes this cast throw ClassCastException.
		this.pk.setEmitente((EmitenteTO) emitente);
	}

	public void setIdLote(Integer idLote) {
		this.pk.setNumber(idLote);
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTREG")
	public Date getDataRegistro() {
		return super.getDataRegistro();
	}

	@Override
	@Column(name = "NREG")
	public Long getNumeroRegistro() {
		return super.getNumeroRegistro();
	}

	@Override
	@Column(name = "XMOTIVO")
	public String getMotivo() {
		return super.getMotivo();
	}

	@Override
	@Column(name = "CSTAT")
	public Integer getStatusSefaz() {
		return super.getStatusSefaz();
	}

	@Override
	public void setDados(byte[] dados) {
		// The parent field always holds compressed bytes, so getData can hand them to the DATA
		// column as they are.
		super.setDados(GZIP.compress(dados));
	}

	@Column(name = "DATA")
	@Basic
	@Lob
	protected byte[] getData() {
		// Returns the stored bytes uncompressed-free, exactly as held, so the column receives gzip
		// data rather than raw data.
		return super.getDados();
	}

	protected void setData(byte[] data) {
		// Bytes loaded from the column are already compressed, so they go straight to the parent
		// instead of through the compressing setDados.
		super.setDados(data);
	}

	@Override
	@Transient
	public byte[] getDados() {
		// Marked transient so JPA does not map it; callers get the decompressed payload that was
		// given to setDados.
		return GZIP.uncompress(super.getDados());
	}
}
