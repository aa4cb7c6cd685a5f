/*
 * Plain holder of a single CST string, null until set.
 */
package br.com.pi.utilitario.dominio.xml;

public class PISNT {
	
    private String CST;

    public String getCST() {
        return CST;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }
}
