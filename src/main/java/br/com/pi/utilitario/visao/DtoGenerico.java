/*
 * Contract for objects whose values are read and written by integer index.
 */
package br.com.pi.utilitario.visao;

public interface DtoGenerico {
    
    public Object getIndice(int i);
    public void setValueAt(int i, Object obj);
}
