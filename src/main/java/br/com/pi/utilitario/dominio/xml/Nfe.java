package br.com.pi.utilitario.dominio.xml;

/**
 * Element NFe: the signed document. The versao and xmlns attributes have no field and
 * are ignored by XStream.
 */
public class Nfe {
	
    private InfNFe infNFe;
    private InfNFeSupl infNFeSupl;
    private Signature Signature;

    public InfNFe getInfNFe() {
        return infNFe;
    }
}
