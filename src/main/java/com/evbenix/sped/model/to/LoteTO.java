/*
 * Holds LotePK, the embeddable composite key of a lot, made of its emitter and its NUM_LOTE
 * number; LoteTO itself has no state.
 */
package com.evbenix.sped.model.to;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Holder of the lot key type.
 */
public class LoteTO {

	/**
	 * Composite key of a lot: emitter and lot number.
	 */
	@Embeddable
	public static class LotePK implements Serializable {

		private static final long serialVersionUID = 1L;

		private EmitenteTO emitente;
		private Integer number;

		/**
		 * The emitter part of the key is a many-to-one join on COD_EMI, so the key points at an
		 * EmitenteTO row.
		 */
		@ManyToOne
		@JoinColumn(name = "COD_EMI")
		public EmitenteTO getEmitente() {
			return emitente;
		}

		public void setEmitente(EmitenteTO emitente) {
			this.emitente = emitente;
		}

		@Column(name = "NUM_LOTE")
		public Integer getNumber() {
			return number;
		}

		public void setNumber(Integer number) {
			this.number = number;
		}

		/**
		 * Equality and hash use both key parts, as JPA needs for composite keys; Objects.equals
		 * lets either part be null, so two empty keys are equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof LotePK)) {
				return false;
			}
			final LotePK outro = (LotePK) obj;
			return Objects.equals(emitente, outro.emitente) && Objects.equals(number, outro.number);
		}

		@Override
		public int hashCode() {
			return Objects.hash(emitente, number);
		}
	}
}
