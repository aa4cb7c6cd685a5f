package br.com.pi.utilitario.visao.aguarde;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import net.sf.nachocalendar.components.DateField;

/**
 * Bloqueia/desbloqueia toda a janela para entrada de dados do usuário.
 */
public class ControleBloqueioJanelas {

	private JDialog janelaBase;
	// Estado anterior de cada componente, indexado pelo próprio componente
	private static Map mapComponente = new WeakHashMap();

	/**
	 * Construtor padrão, informar a janela que terá seus elementos bloqueados/
	 * desbloqueados.
	 * @param janelaBase
	 */
	public ControleBloqueioJanelas(JDialog janelaBase) {
		this.janelaBase = janelaBase;
	}

	/**
	 * Trata todos os componentes da janela base e controla o seu estado 
	 * conforme o parâmetro. Se verdadeiro então detectar quais componentes foram 
	 * desabilitados e habilitam, do contrário será gravado os componentes que
	 * estavam habilitados e desabilita para entrada de dados.
	 * @param habilitado
	 */
	public void habilitarComponentesJanelaBase(boolean habilitado) {
		// Only direct children of the content pane are walked here. Panels, tabbed panes and
		// toolbars are descended into recursively.
		Component[] listaCmpnt = janelaBase.getContentPane().getComponents();
		for (Component componente : listaCmpnt) {
			if (componente instanceof JTabbedPane || componente instanceof JPanel || componente instanceof JToolBar) {
				tratarComponentesCompostos(componente, habilitado);
			} else {
				// Buttons with a toolbar button name are passed on only while disabled. An enabled
				// one is neither recorded nor disabled on lock, and on unlock only those found
				// disabled get their saved state back.
				if (isBotaoFerramenta(componente)) {
					if (!componente.isEnabled()){
						habilitarDesabilitarComponentes(componente, habilitado);
					}
				} else {
					habilitarDesabilitarComponentes(componente, habilitado);
				}
			}
		}
	}

	private void tratarComponentesCompostos(Component componente,
			boolean habilitado) {
		// The cast holds because only JTabbedPane, JPanel and JToolBar reach this method, and all
		// of them are JComponent.
		JComponent jComponent = (JComponent) componente;
		Component[] listaCmpntInterna = jComponent.getComponents();
		for (Component comp : listaCmpntInterna) {
			// DateField is tested before the container types, so it is toggled as one unit and its
			// inner parts are not walked.
			if (comp instanceof DateField) {
				habilitarDesabilitarComponentes(comp, habilitado);
			} else if (comp instanceof JTabbedPane
					|| comp instanceof JPanel || comp instanceof JToolBar) {
				tratarComponentesCompostos(comp, habilitado);
			} else {
				if (isBotaoFerramenta(comp)) {
					if (!comp.isEnabled()){
						habilitarDesabilitarComponentes(comp, habilitado);
					}
				} else {
					habilitarDesabilitarComponentes(comp, habilitado);
				}
			}
		}
	}

	private void habilitarDesabilitarComponentes(Component componente, Boolean habilitado) {
		// Unlocking reads the state saved here for the component itself. A toolbar button that
		// was enabled at lock time has no state saved by this lock and keeps the state the process
		// gave it.
		if(!habilitado){
			statusComponente(componente);
			componente.setEnabled(habilitado);
		} else if (mapComponente.containsKey(componente)) {
			componente.setEnabled((Boolean)mapComponente.get(componente));
		}
	}
	
	private boolean isBotaoFerramenta(Component comp) {
		if(comp.getName() != null && (
				comp.getName().equalsIgnoreCase("botaoIncluir") ||
				comp.getName().equalsIgnoreCase("botaoConfirmar") ||
				comp.getName().equalsIgnoreCase("botaoCancelar") ||
				comp.getName().equalsIgnoreCase("botaoAlterar") ||
				comp.getName().equalsIgnoreCase("botaoExcluir") ||
				comp.getName().equalsIgnoreCase("botaoConfirmarItem") ||
				comp.getName().equalsIgnoreCase("botaoCancelarItem") ||
				comp.getName().equalsIgnoreCase("botaoExcluirItem") ||
				comp.getName().equalsIgnoreCase("botaoSair")
			)
		   ){
			return true;
		}
		return false;
	}
	
	private void statusComponente(Component compBotao){
		// The map is static and keyed by the component, so components that share a name, or have
		// none, keep a state each. Weak keys let a closed window's components go.
		mapComponente.put(compBotao, compBotao.isEnabled());
	}
}
