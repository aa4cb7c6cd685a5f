package br.com.pi.utilitario.dominio.xml;

/**
 * Element enderEmit, the issuer address, as raw strings.
 */
public class EnderEmit {
	
    private String xLgr;
    private String nro;
    private String xCpl;
    private String xBairro;
    private String cMun;
    private String xMun;
    private String UF;
    private String CEP;
    private String cPais;
    private String xPais;
    private String fone;
}
