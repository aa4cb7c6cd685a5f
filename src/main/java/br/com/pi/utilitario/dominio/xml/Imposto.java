package br.com.pi.utilitario.dominio.xml;

/**
 * Element imposto. Each tax group is null when the item does not carry it.
 */
public class Imposto {
	
    private String vTotTrib;
    private ICMS ICMS;
    private IPI IPI;
    private PIS PIS;
    private COFINS COFINS;
}
