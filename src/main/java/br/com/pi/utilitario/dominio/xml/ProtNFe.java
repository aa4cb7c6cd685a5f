package br.com.pi.utilitario.dominio.xml;

/**
 * Element protNFe (authorization protocol). The versao attribute is ignored.
 */
public class ProtNFe {
	
    private InfProt infProt;
}
