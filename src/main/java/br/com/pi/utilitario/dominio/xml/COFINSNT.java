/*
 * Holds a single CST string, null until setCST is called.
 */
package br.com.pi.utilitario.dominio.xml;

public class COFINSNT {
	
    private String CST;

    public String getCST() {
        return CST;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }    
}
