// Stand-in for outside code that can't be had (the NachoCalendar date field), written from its callers.
package net.sf.nachocalendar.components;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Date typed as text in the given format. The value is a java.util.Date, or null when the text is
 * cleared. Typed text is taken on Enter or when the field loses focus; text that does not parse is
 * reverted. Up and Down step the part of the date under the caret; on an empty field they bring
 * in the base date (or now, if none was set).
 */
public class DateField extends JPanel {

    private final JFormattedTextField campo = new JFormattedTextField();
    private Date dataBase;

    public DateField() {
        super(new BorderLayout());
        add(campo, BorderLayout.CENTER);
        setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
        campo.setValue(new Date());
        campo.addPropertyChangeListener("value", evento -> {
            // The inner field also reports null replaced by null (an empty field taking its text).
            if (!Objects.equals(evento.getOldValue(), evento.getNewValue())) {
                avisarMudanca();
            }
        });
        campo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evento) {
                boolean seta = evento.getKeyCode() == KeyEvent.VK_UP || evento.getKeyCode() == KeyEvent.VK_DOWN;
                if (seta && campo.getText().trim().isEmpty()) {
                    setValue(dataBase != null ? dataBase : new Date());
                    evento.consume();
                }
            }
        });
    }

    /**
     * The date, as a java.util.Date, or null. Text typed but not yet taken (no Enter, no focus
     * change, as when a toolbar button is clicked) is taken first when it parses.
     */
    public Object getValue() {
        if (campo.isEditValid()) {
            try {
                campo.commitEdit();
            } catch (ParseException ex) {
                // Text that does not parse leaves the last value.
            }
        }
        return campo.getValue();
    }

    /**
     * Takes a Date (a copy is kept) or null, which empties the field.
     */
    public void setValue(Object valor) {
        Date data = (Date) valor;
        campo.setValue(data == null ? null : new Date(data.getTime()));
    }

    /**
     * Format used both to show and to read the date.
     */
    public void setDateFormat(DateFormat formato) {
        campo.setFormatterFactory(new DefaultFormatterFactory(new FormatadorData(formato)));
    }

    /**
     * Date brought in by Up or Down while the field is empty.
     */
    public void setBaseDate(Date dataBase) {
        this.dataBase = dataBase == null ? null : new Date(dataBase.getTime());
    }

    /**
     * Told whenever the value changes, by setValue or by text the user typed.
     */
    public void addChangeListener(ChangeListener ouvinte) {
        listenerList.add(ChangeListener.class, ouvinte);
    }

    @Override
    public void setEnabled(boolean habilitado) {
        super.setEnabled(habilitado);
        campo.setEnabled(habilitado);
    }

    @Override
    public void requestFocus() {
        campo.requestFocus();
    }

    private void avisarMudanca() {
        ChangeEvent evento = new ChangeEvent(this);
        for (ChangeListener ouvinte : listenerList.getListeners(ChangeListener.class)) {
            ouvinte.stateChanged(evento);
        }
    }

    /**
     * Reads empty text as null instead of refusing it, and text left as shown as the current value
     * itself, so parts the format hides (seconds, milliseconds) are not lost when the field takes
     * its text back on focus loss.
     */
    private static final class FormatadorData extends DateFormatter {

        FormatadorData(DateFormat formato) {
            super(formato);
        }

        @Override
        public Object stringToValue(String texto) throws ParseException {
            if (texto == null || texto.trim().isEmpty()) {
                return null;
            }
            JFormattedTextField campo = getFormattedTextField();
            Object atual = campo == null ? null : campo.getValue();
            if (atual != null && texto.equals(valueToString(atual))) {
                return atual;
            }
            return super.stringToValue(texto);
        }
    }
}
