/*
 * Builds and reuses the application's Swing windows through static state. criarVisaoPrincipal
 * creates or reuses the main frame. mapearTelas fills mapaTelas, mapping a name to a RegrasTela
 * that holds the constructor arguments, a constructor kind and the last dialog built.
 * criarTelaGenerica looks up those rules, finds the matching public constructor by reflection and
 * builds and shows a new dialog whenever the stored one is missing or hidden. mapearTelas copies
 * the value framePrincipal has at that moment into the argument rows, and mapaTelas stays null
 * until mapearTelas runs.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public final class Factory {

    /**
     * Applied as the minimum size of the main frame and of every dialog created here.
     */
    public static final Dimension TAMANHO_MINIMO = new Dimension(200, 50);
    private static FramePrincipal framePrincipal;
    private static AcertoCupomFiscal acertoCupomFiscal;
    private static AcertoItemCupomFiscal acertoItemCupomFiscal;
    private static AcertoItemCupomFiscalXml acertoItemCupomFiscalXml;
    private static AcertoReducoesZ acertoReducoesZ;
    private static ConferenciaAcertoMovimento conferenciaMovimento;
    private static ConferenciaAcertoMovimento acertoMovimentoDivergente;
    private static VerificacaoValoresCuponsFiscais verificacaoValoresCuponsFiscais;
    private static Sobre sobre;
    /**
     * Loaded once when the class initialises, from a file path relative to the working directory.
     */
    private static final Image ICONE = new ImageIcon("recursos/core/botoes/utilitario.png").getImage();
    private static LoginSistema loginSistema;
    private static Map<String, RegrasTela> mapaTelas;
    /**
     * Constructor kinds read by getTipoConstrutor; kind 0 also serves as the index of the {frame,
     * false} argument row.
     */
    private static final int FRAMEPRINCIPAL_MODAL = 0;
    private static final int FRAMEPRINCIPAL_TITULO_MODAL_CONFERENCIA = 1;

    private Factory() {
    }

    /**
     * A new frame is built only when none exists or the current one is hidden; every call packs it
     * again and maximises it.
     */
    public static FramePrincipal criarVisaoPrincipal() {
        if (framePrincipal == null || !framePrincipal.isVisible()) {

            framePrincipal = new FramePrincipal();
            framePrincipal.setIconImage(ICONE);
            framePrincipal.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
        framePrincipal.pack();
        framePrincipal.setExtendedState(Frame.MAXIMIZED_BOTH);
        framePrincipal.setMinimumSize(TAMANHO_MINIMO);
        return framePrincipal;
    }

    /**
     * Uses the simple class name as the key, which suits entries registered that way; the two
     * ConferenciaAcertoMovimento entries use other keys and need the two-argument overload.
     */
    public static void criarTelaGenerica(Class<?> clazz) {
        criarTelaGenerica(clazz.getSimpleName(), clazz);
    }

    /**
     * mapearTelas must run first. Names it did not register are ignored. A stored dialog that is
     * still visible is only repositioned; otherwise a new one is built, placed and shown.
     * Reflection errors are logged, not rethrown.
     */
    public static void criarTelaGenerica(String nome, Class<?> clazz) {

        try {
            RegrasTela regrasTela = mapaTelas.get(nome);
            if (regrasTela == null) {
                return;
            }
            JDialog telaGenerica = regrasTela.classeTela;

            if (telaGenerica == null || !telaGenerica.isVisible()) {
                // For "ConferenciaMovimento": kind 1 selects the (Frame, String, Boolean, Boolean)
                // constructor, and the row {framePrincipal, "Conferência de Movimento", false,
                // true} yields a non-modal dialog in check mode.
                telaGenerica = (JDialog) getTipoConstrutor(clazz, regrasTela.tipoConstrutor)
                        .newInstance(regrasTela.parametrosConstrutor);
                telaGenerica.pack();
                // A modal dialog returns from setVisible only once closed, so it is placed first.
                telaGenerica.setLocationRelativeTo(framePrincipal);
                telaGenerica.setMinimumSize(TAMANHO_MINIMO);
                telaGenerica.setVisible(true);
                // The dialog is stored only once setVisible has returned.
                regrasTela.classeTela = telaGenerica;
            }
            // For a dialog that is already visible, this is the only effect of the call.
            telaGenerica.setLocationRelativeTo(framePrincipal);
            telaGenerica.setMinimumSize(TAMANHO_MINIMO);
        } catch (IllegalAccessException |
                IllegalArgumentException |
                InstantiationException |
                NoSuchMethodException |
                InvocationTargetException ex) {
            Log.erro(Factory.class, ex, "");
        }
    }

    public static void mapearTelas() {
        // Calling this again replaces the map and drops every stored dialog reference.
        mapaTelas = new HashMap<>();

        // Rows of constructor arguments; row 1 differs from row 0 only in passing true for the
        // Boolean parameter.
        Object[][] parametros = {
            {framePrincipal, false},
            {framePrincipal, true},
            {framePrincipal, "Conferência de Movimento", false, true},
            {framePrincipal, "Acerto Movimento Divergente", false, false}
        };

        mapaTelas.put(AcertoCupomFiscal.class.getSimpleName(),
                new RegrasTela(parametros[FRAMEPRINCIPAL_MODAL], acertoCupomFiscal,
                        FRAMEPRINCIPAL_MODAL));

        mapaTelas.put(AcertoReducoesZ.class.getSimpleName(),
                new RegrasTela(parametros[FRAMEPRINCIPAL_MODAL], acertoReducoesZ,
                        FRAMEPRINCIPAL_MODAL));

        mapaTelas.put(VerificacaoValoresCuponsFiscais.class.getSimpleName(),
                new RegrasTela(parametros[FRAMEPRINCIPAL_MODAL], verificacaoValoresCuponsFiscais,
                        FRAMEPRINCIPAL_MODAL));

        mapaTelas.put(Sobre.class.getSimpleName(),
                new RegrasTela(parametros[FRAMEPRINCIPAL_MODAL], sobre,
                        FRAMEPRINCIPAL_MODAL));

        // LoginSistema uses kind 0 with row 1, so its (Frame, Boolean) constructor receives true.
        mapaTelas.put(LoginSistema.class.getSimpleName(),
                new RegrasTela(parametros[1], loginSistema,
                        FRAMEPRINCIPAL_MODAL));

        // Both ConferenciaAcertoMovimento entries share one class and differ only in title and in
        // the final flag that selects check or correction.
        mapaTelas.put("ConferenciaMovimento",
                new RegrasTela(parametros[2], conferenciaMovimento,
                        FRAMEPRINCIPAL_TITULO_MODAL_CONFERENCIA));

        mapaTelas.put("AcertoMovimentoDivergente",
                new RegrasTela(parametros[3], acertoMovimentoDivergente,
                        FRAMEPRINCIPAL_TITULO_MODAL_CONFERENCIA));

        mapaTelas.put(AcertoItemCupomFiscal.class.getSimpleName(),
                new RegrasTela(parametros[FRAMEPRINCIPAL_MODAL], acertoItemCupomFiscal,
                        FRAMEPRINCIPAL_MODAL));

        mapaTelas.put(AcertoItemCupomFiscalXml.class.getSimpleName(),
                new RegrasTela(parametros[FRAMEPRINCIPAL_MODAL], acertoItemCupomFiscalXml,
                        FRAMEPRINCIPAL_MODAL));
    }

    /**
     * getConstructor matches public constructors with these exact boxed parameter types; any other
     * kind falls back to the no-argument constructor.
     */
    private static Constructor<?> getTipoConstrutor(Class<?> clazz, int type) throws NoSuchMethodException {
        switch (type) {
            case FRAMEPRINCIPAL_MODAL:
                return clazz.getConstructor(Frame.class, Boolean.class);
            case FRAMEPRINCIPAL_TITULO_MODAL_CONFERENCIA:
                return clazz.getConstructor(Frame.class, String.class, Boolean.class, Boolean.class);
            default:
                return clazz.getConstructor();
        }
    }

    /**
     * Mutable holder; criarTelaGenerica replaces classeTela each time it builds a dialog.
     */
    static class RegrasTela {

        Object[] parametrosConstrutor;
        JDialog classeTela;
        int tipoConstrutor;

        public RegrasTela(Object[] parametrosConstrutor, JDialog classeTela, int tipoConstrutor) {
            this.parametrosConstrutor = parametrosConstrutor;
            this.classeTela = classeTela;
            this.tipoConstrutor = tipoConstrutor;
        }
    }

    public static Boolean isTelaAberta(String nomeTela) {
        // True once a dialog reference is stored under the name, whether or not that dialog is
        // still visible.
        return mapaTelas.containsKey(nomeTela) && mapaTelas.get(nomeTela).classeTela != null;
    }

    /**
     * Disposing leaves the reference in the map, so a later criarTelaGenerica finds it hidden and
     * builds a new dialog.
     */
    public static void fecharTela(String nomeTela) {
        if (isTelaAberta(nomeTela)) {
            mapaTelas.get(nomeTela).classeTela.dispose();
        }
    }
}
