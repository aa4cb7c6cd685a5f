/*
 * Holds four string values with getters and setters. The CNPJ setter assigns the field without
 * this, because its parameter cNPJ differs from the field in case.
 */
package br.com.pi.utilitario.dominio.xml;

public class Card {
	
    private String tpIntegra;

    private String CNPJ;

    private String tBand;

    private String cAut;

    
	public String getTpIntegra() {
		return tpIntegra;
	}

	public void setTpIntegra(String tpIntegra) {
		this.tpIntegra = tpIntegra;
	}

	public String gettBand() {
		return tBand;
	}

	public void settBand(String tBand) {
		this.tBand = tBand;
	}

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String cNPJ) {
		CNPJ = cNPJ;
	}

	public String getcAut() {
		return cAut;
	}

	public void setcAut(String cAut) {
		this.cAut = cAut;
	}    
}
