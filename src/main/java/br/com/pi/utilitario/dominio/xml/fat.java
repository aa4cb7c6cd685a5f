package br.com.pi.utilitario.dominio.xml;

/**
 * Element fat of cobr, as raw strings.
 */
public class fat {
	
    private String nFat;
    private String vOrig;
    private String vDesc;
    private String vLiq;
}
