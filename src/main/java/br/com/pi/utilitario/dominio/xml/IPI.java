package br.com.pi.utilitario.dominio.xml;

/**
 * Element IPI, with its IPINT group.
 */
public class IPI {
	
    private String CNPJProd;
    private String cSelo;
    private String qSelo;
    private String cEnq;
    private IPINT IPINT;
}
