/*
 * Creates renderers that may share one zebra color: alinhar gives plain rows, and alinharZebra
 * uses the color given to the constructor. Each renderer lets DefaultTableCellRenderer prepare the
 * cell, then sets its background, and for a Boolean value it swaps in its own check box.
 */
package br.com.pi.utilitario.visao.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Builds the cell renderers of ColumnModelGenerico: aligned with a SwingConstants value, and with
 * every other row painted in the zebra color when one is given. Boolean cells show a check box.
 */
public class CellRenderUtil {

    private final Color corZebra;

    /**
     * With no color, alinharZebra paints like alinhar, because the renderer skips the zebra when
     * it is null.
     */
    public CellRenderUtil() {
        this(null);
    }

    public CellRenderUtil(Color corZebra) {
        this.corZebra = corZebra;
    }

    public TableCellRenderer alinhar(int alinhamento) {
        return new Renderizador(alinhamento, null);
    }

    public TableCellRenderer alinharZebra(int alinhamento) {
        return new Renderizador(alinhamento, corZebra);
    }

    private static class Renderizador extends DefaultTableCellRenderer {

        private final Color zebra;
        /**
         * One check box per renderer is reused for every Boolean cell it paints.
         */
        private final JCheckBox checkBox = new JCheckBox();

        Renderizador(int alinhamento, Color zebra) {
            this.zebra = zebra;
            setHorizontalAlignment(alinhamento);
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component componente = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Selected cells keep the selection background the superclass already set.
            if (!isSelected) {
                // Example: with a zebra color, view row 3 gets it and row 4 gets the table
                // background. Resetting every row matters because the same component is reused
                // across rows.
                componente.setBackground(zebra != null && row % 2 == 1 ? zebra : table.getBackground());
            }
            if (value instanceof Boolean) {
                checkBox.setSelected((Boolean) value);
                // Copies the background just chosen, so Boolean cells follow the zebra and
                // selection colors too.
                checkBox.setBackground(componente.getBackground());
                return checkBox;
            }
            return componente;
        }
    }
}
