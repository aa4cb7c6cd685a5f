/*
 * Pairs an Nfe with its ProtNFe in two fields that start null.
 */
package br.com.pi.utilitario.dominio.xml;

/**
 * Classe de dominio que representa NFC-e de consumidor
 * 
 */
public class NfceProc {
	
    private Nfe NFe;
    private ProtNFe protNFe;

    /**
     * getNfe/setNfe and getNFe/setNFe both read and write the one NFe field, so either pair sees
     * writes made through the other.
     */
    public Nfe getNfe() {
        return NFe;
    }

    public void setNfe(Nfe nfe) {
        NFe = nfe;
    }

	public Nfe getNFe() {
		return NFe;
	}

	public void setNFe(Nfe nFe) {
		NFe = nFe;
	}

	public ProtNFe getProtNFe() {
		return protNFe;
	}

	public void setProtNFe(ProtNFe protNFe) {
		this.protNFe = protNFe;
	}
    
    
}
