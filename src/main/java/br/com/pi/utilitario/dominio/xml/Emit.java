package br.com.pi.utilitario.dominio.xml;

/**
 * Element emit. Only one of CNPJ and CPF is expected, both stay null when absent.
 */
public class Emit {
	
    private String CNPJ;
    private String CPF;
    private String xNome;
    private String xFant;
    private EnderEmit enderEmit;
    private String IE;
    private String IEST;
    private String IM;
    private String CNAE;
    private String CRT;
}
