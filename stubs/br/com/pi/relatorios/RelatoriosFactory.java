// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
package br.com.pi.relatorios;

import java.awt.Image;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Fills compiled JasperReports (.jasper) with beans and shows them in JasperReports' own viewer.
 */
public final class RelatoriosFactory {

    private static final RelatoriosFactory instancia = new RelatoriosFactory();

    private String titulo;
    private Image icone;

    private RelatoriosFactory() {
    }

    public static RelatoriosFactory getInstancia() {
        return instancia;
    }

    /**
     * Title and icon given to every viewer window opened afterwards.
     */
    public void configura(String titulo, Image icone) {
        this.titulo = titulo;
        this.icone = icone;
    }

    /**
     * Loads and fills the report in the calling thread, then opens the viewer on the Swing thread
     * and waits for it to appear. Closing the viewer does not end the program.
     */
    public void exibirRelatorio(List<?> beans, Map<String, Object> parametros, File relatorioJasper) throws Exception {
        JasperReport relatorio = (JasperReport) JRLoader.loadObject(relatorioJasper);
        JasperPrint impressao = JasperFillManager.fillReport(relatorio, parametros, new JRBeanCollectionDataSource(beans));

        Runnable exibir = () -> {
            JasperViewer visualizador = new JasperViewer(impressao, false);
            if (titulo != null) {
                visualizador.setTitle(titulo);
            }
            if (icone != null) {
                visualizador.setIconImage(icone);
            }
            visualizador.setVisible(true);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            exibir.run();
        } else {
            SwingUtilities.invokeAndWait(exibir);
        }
    }
}
