package br.com.pi.utilitario.dominio.xml;

/**
 * Group ICMSSN102, used for CSOSN 102, 103, 300 and 400, as raw strings.
 */
public class ICMSSN102 {
	
    private String orig;
    private String CSOSN;
}
