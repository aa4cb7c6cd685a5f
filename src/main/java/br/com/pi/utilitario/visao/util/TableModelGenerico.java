/*
 * A Swing table model that shows a list of DtoGenerico rows, reading each cell through the row's
 * getIndice and writing edits through the row's setValueAt. The column count is fixed by
 * qtdeColunas. Per-column editability lives in a Boolean list that the constructors fill only
 * after rows and column count are set, because the filling loops read qtdeColunas. An empty list
 * is shown as one blank row whose reads give null and whose edits are dropped.
 */
package br.com.pi.utilitario.visao.util;

import br.com.pi.utilitario.visao.DtoGenerico;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class TableModelGenerico<T extends DtoGenerico> extends AbstractTableModel{

    private List<T> lista = new ArrayList<T>();
    private int qtdeColunas = 0;
    private List<Boolean> listaColunasEditaveis = new ArrayList<Boolean>();

    /**
     * The array elements are copied into the internal list.
     */
    public TableModelGenerico(T[] lista, int qtdeColunas) {
        this.setLista(lista, qtdeColunas);
        this.setarColunasNaoEditaveis();
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up in the table.
     */
    public TableModelGenerico(List<T> lista, int qtdeColunas) {
        this.lista = lista;
        this.qtdeColunas = qtdeColunas;
        this.setarColunasNaoEditaveis();
    }

    /**
     * The chained constructor first marks every column non-editable, and then this call overwrites
     * that.
     */
    public TableModelGenerico(T[] lista, int qtdeColunas, Boolean[] colunasEditaveis) {
        this(lista, qtdeColunas);
        this.setarColunasEditaveis(colunasEditaveis);
    }

    public TableModelGenerico(List<T> lista, int qtdeColunas, Boolean[] colunasEditaveis) {
        this(lista, qtdeColunas);
        this.setarColunasEditaveis(colunasEditaveis);
    }

    public TableModelGenerico(T[] lista, int qtdeColunas, Integer[] numeroColunasEditaveis) {
        this(lista, qtdeColunas);
        this.setarColunasEditaveis(numeroColunasEditaveis);
    }

    public TableModelGenerico(T[] lista, int qtdeColunas, List<Integer> numeroColunasEditaveis) {
        this(lista, qtdeColunas);
        this.setarColunasEditaveis(numeroColunasEditaveis);
    }

    public TableModelGenerico(List<T> lista, int qtdeColunas, Integer[] numeroColunasEditaveis) {
        this(lista, qtdeColunas);
        this.setarColunasEditaveis(numeroColunasEditaveis);
    }

    public TableModelGenerico(List<T> lista, int qtdeColunas, List<Integer> numeroColunasEditaveis) {
        this(lista, qtdeColunas);
        this.setarColunasEditaveis(numeroColunasEditaveis);
    }

    public void setLista(T[] lista, int qtdeColunas) {
        // If the current list came from a List constructor or setter, clearing it here also
        // empties the caller's list.
        this.lista.clear();
        for (T item : lista) {
            this.lista.add(item);
        }
        // Editability is not rebuilt here, so a new column count leaves the flag list at the wrong
        // size until a setarColunas method is called.
        this.qtdeColunas = qtdeColunas;
    }

    public void setLista(List<T> lista, int qtdeColunas) {
        this.lista = lista;
        this.qtdeColunas = qtdeColunas;
    }

    public void setarColunasNaoEditaveis() {
        this.listaColunasEditaveis.clear();
        for (int i = 0; i < qtdeColunas; i++) {
            this.listaColunasEditaveis.add(false);
        }
    }

    /**
     * For example, with 3 columns and {true} the result is [true,false,false]. An array longer
     * than qtdeColunas keeps its extra entries, and the size mismatch then disables the per-column
     * flags.
     */
    public void setarColunasEditaveis(Boolean[] colunasEditaveis) {
        this.listaColunasEditaveis.clear();
        for (Boolean editavel : colunasEditaveis) {
            this.listaColunasEditaveis.add(editavel);
        }
        // columns not given are filled in as non-editable
        if (this.listaColunasEditaveis.size() < qtdeColunas) {
            for (int i = this.listaColunasEditaveis.size(); i < qtdeColunas; i++) {
                this.listaColunasEditaveis.add(false);
            }
        }
    }

    public void setarColunasEditaveis(Integer[] numeroColunasEditaveis) {
        List<Integer> listaNumeroColunasEditaveis = new ArrayList<Integer>();
        for (Integer i : numeroColunasEditaveis) {
            listaNumeroColunasEditaveis.add(i);
        }
        this.setarColunasEditaveis(listaNumeroColunasEditaveis);
    }

    /**
     * For example, with 4 columns and indexes [1,3] the result is [false,true,false,true]. Indexes
     * outside 0..qtdeColunas-1 are ignored.
     */
    public void setarColunasEditaveis(List<Integer> numeroColunasEditaveis) {
        this.listaColunasEditaveis.clear();
        for (int i = 0; i < qtdeColunas; i++) {
            if (numeroColunasEditaveis.contains(i)) {
                this.listaColunasEditaveis.add(true);
            } else {
                this.listaColunasEditaveis.add(false);
            }
        }
    }

    public List<T> getLista() {
        return lista;
    }

    /**
     * Returns null only for an empty list; an out-of-range index on a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int rowIndex){
        if (this.lista.isEmpty()) {
            return null;
        }
        return this.lista.get(rowIndex);
    }

    @Override
    public int getRowCount() {
        // an empty list is still shown as one blank row
        if (this.lista.isEmpty()) {
            return 1;
        }
        return lista.size();
    }

    @Override
    public int getColumnCount() {
        return qtdeColunas;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // An edit of the blank row shown while the list is empty is ignored.
        if (this.lista.isEmpty()) {
            return;
        }
        T obj = lista.get(rowIndex);
        obj.setValueAt(columnIndex, aValue);
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // On a size mismatch this falls back to AbstractTableModel, which reports every cell as
        // non-editable.
        if (this.listaColunasEditaveis.size() != qtdeColunas) {
            return super.isCellEditable(rowIndex, columnIndex);
        }
        return this.listaColunasEditaveis.get(columnIndex);
    }

    @Override
    public Class getColumnClass(int c) {
        // falls back to String when the first row has no value for the column
        try {
            // The blank row of an empty list, or a null first cell, yields null here, and the
            // resulting NullPointerException lands in the catch.
            return getValueAt(0, c).getClass();
        } catch (Exception e) {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // This covers the blank row reported by getRowCount while the list is empty.
        if (lista.size() > 0) {
            T vo = getLista().get(rowIndex);
            return vo.getIndice(columnIndex);
        }
        return null;
    }
}
