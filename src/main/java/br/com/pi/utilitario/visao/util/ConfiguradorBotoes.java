package br.com.pi.utilitario.visao.util;

import br.com.pi.utilitario.util.Constantes;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Shared helper that finds the button toolbar of a form by component name. It enables or disables
 * the five standard buttons and sets their tooltips.
 */
public final class ConfiguradorBotoes
{
    private static final String INCLUIR = "botaoIncluir";
    private static final String CANCELAR = "botaoCancelar";
    private static final String CONFIRMAR = "botaoConfirmar";
    private static final String EXCLUIR = "botaoExcluir";
    private static final String ALTERAR = "botaoAlterar";
    /**
     * Must match the name set on the toolbar exactly, spelling included. Otherwise no toolbar is
     * found and no button changes.
     */
    private static final String BARRA_BOTOES = "tooBarBotoes";
    
    private static ConfiguradorBotoes instancia;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ConfiguradorBotoes getInstancia()
    {
        if (instancia == null)
        {
            instancia = new ConfiguradorBotoes();
        }

        return instancia;
    }

    public void configurar(JDialog formulario,boolean incluir,boolean confirmar,
                           boolean cancelar,boolean alterar,boolean excluir)
    {
        Component[] botoes = buscarBotoes(formulario.getContentPane().getComponents());
        organizarBotoes(botoes,incluir,confirmar,cancelar,alterar,excluir);
    }

    private Component[] buscarBotoes(Component []componentes)
    {
        // Only direct children of the content pane are searched, and the first match is used. A
        // toolbar nested inside another panel is not found.
        for(Component elem: componentes)
        {
            if(BARRA_BOTOES.equals(elem.getName())){
                // The component carrying this name must be a JToolBar, or the cast throws
                // ClassCastException.
                return ((JToolBar)elem).getComponents();
            }
        }

        return null;
    }

    public void configurarBotoes(JInternalFrame formulario,boolean incluir,
                                 boolean confirmar,boolean cancelar,
                                 boolean alterar,boolean excluir)
    {
        Component[] botoes = buscarBotoes(formulario.getContentPane().getComponents());
        organizarBotoes(botoes,incluir,confirmar,cancelar,alterar,excluir);
    }

    public void configurar(JFrame formulario,boolean incluir,
                                  boolean confirmar,boolean cancelar,
                                  boolean alterar,boolean excluir)
    {
        Component[]  botoes = buscarBotoes(formulario.getContentPane().getComponents());
        organizarBotoes(botoes,incluir,confirmar,cancelar,alterar,excluir);
    }

    private void organizarBotoes(Component[] botoes,boolean incluir,boolean confirmar,
                                 boolean cancelar,boolean alterar,boolean excluir)
    {
        // A form without the toolbar is left unchanged, with no error.
        if(botoes != null)
        {
            for(Component component: botoes)
            {
                // Components with any other name, such as separators, are skipped. A component
                // carrying one of the five names must be a JButton for the tooltip cast.
                if(INCLUIR.equals(component.getName()))
                {
                    component.setEnabled(incluir);
                    ((JButton)component).setToolTipText("Incluir");
                } else
                if(CANCELAR.equals(component.getName()))
                {
                    component.setEnabled(cancelar);
                    ((JButton)component).setToolTipText("Cancelar");
                } else
                if(CONFIRMAR.equals(component.getName()))
                {
                    component.setEnabled(confirmar);
                    ((JButton)component).setToolTipText("Confirmar");
                } else
                if(ALTERAR.equals(component.getName()))
                {
                    component.setEnabled(alterar);
                    ((JButton)component).setToolTipText("Alterar");
                } else
                if(EXCLUIR.equals(component.getName()))
                {
                    component.setEnabled(excluir);
                    ((JButton)component).setToolTipText("Excluir");
                }
            }
        }
    }

    public void configurarGuias(JDialog formulario, JTabbedPane guia, int modoCadastro)
    {
        // Index of the last tab. With no tabs this is -1, which also matches a tab pane with
        // nothing selected.
        int qtdeComponente = guia.getComponentCount() - 1;
        // Verifica se a guia que o usuário está acessando é a última.
        if(guia.getSelectedIndex() == qtdeComponente)
        {
            // On the last tab, cancel and alter are always on, and delete is on unless
            // modoCadastro is MODO_EDICAO_CADASTRO. On other tabs, MODO_INICIAL enables only
            // include; any other value enables confirm and cancel.
            if(modoCadastro == Constantes.MODO_EDICAO_CADASTRO)
                // Vamos deixar só o botão cancelar e o alterar disponíveis para uso.
                configurar(formulario, false, false, true, true, false);
            else
                // Vamos deixar só o botão cancelar e os botões alterar
                // e excluir disponíveis para uso.
                configurar(formulario, false, false, true, true, true);
        } else
            // Verifica se o modo de cadastro é o inicial.
            if(modoCadastro == Constantes.MODO_INICIAL)
                // Vamos deixar só o botão incluir disponível para uso.
                configurar(formulario, true, false, false, false, false);
            else
                // Vamos deixar só o botão confirmar e o cancelar disponíveis para uso.
                configurar(formulario, false, true, true, false, false);
    }
}
