package br.com.pi.utilitario.dominio.xml;

/**
 * Element transp. An NFC-e carries only modFrete.
 */
public class Transp {
	
    private String modFrete;
}
