/*
 * Shows a record count, a "page X of Y" label and four buttons that move a Paginacao to the first,
 * previous, next or last page. A click on the event thread marks the component busy and hands a
 * command to ExecutaProcessoComAguarde, which locks the window (this component included) and runs
 * the command on a worker thread. The command moves the page, records the intended button states
 * in estados, runs the caller's query and updates the page label. When the window is unlocked,
 * setEnabled(true) copies estados onto the buttons. setJanelaBase, setComandoConsultaPaginacao and
 * setPaginacao must be called before any button is used.
 */
package br.com.pi.utilitario.visao.paginacao;

import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Este componente paginador esta preparado para ser incluido em uma interface
 * que forneça uma implementação de ComandoConsultaPaginacao e um
 * objeto Paginacao. 
 * Assim todo o processamento de paginação para consultas é encapsulado 
 *  
 * Item a fazer:
 * 	- Ainda é necessário implementar funcionalidades como permitir alterar a quantidade
 *  de registros por página.
 */
public class ComponentePaginacao extends JComponent {
	
	private Paginacao paginacao;
	private ComandoConsultaPaginacao comandoConsultaPaginacao;
	private JDialog janelaBase;
	/**
	 * Intended enabled state of each button: index 0 previous, 1 first, 2 next, 3 last. The
	 * buttons take these values only when setEnabled(true) is called.
	 */
	private boolean[] estados = new boolean[4];
	/**
	 * True while a page command runs, so further clicks are ignored. The command clears it when it
	 * ends, also when its query fails. Set on the event thread and cleared on the worker thread.
	 */
	private volatile boolean executando = false;
	
	private JButton botaoPaginaAnterior;
    private JButton botaoPrimeiraPagina;
    private JButton botaoProximaPagina;
    private JButton botaoUltimaPagina;
    private JLabel labelDe;
    private JLabel labelNumeroDePaginas;
    private JLabel labelNumeroDeRegistros;
    private JLabel labelPagina;
    private JLabel labelPaginaAtual;
    private JLabel labelRegistros;
    private JLabel labelSeparador;
    private JPanel painelBotoes;
    private JPanel painelInformacoes;
	
	/**
	 * Construtor padrão inicializa o componente e ajusta os seus estados.
	 */
	public ComponentePaginacao() {
		// Only estados is cleared here; the JButtons keep Swing's default enabled state until
		// setEnabled or limpar changes them.
		initComponents();
        habilitarBotoesAnterior(false);
        habilitarBotoesProximo(false);
	}
	
	public void setJanelaBase(JDialog janelaBase) {
		this.janelaBase = janelaBase;
	}

	public void setComandoConsultaPaginacao(
			ComandoConsultaPaginacao comandoConsultaPaginacao) {
		this.comandoConsultaPaginacao = comandoConsultaPaginacao;
	}
	
	/**
	 * Informar o objeto contendo os parâmetros necessários para a paginação.
	 * Resetar o componente para mostrar sempre na primeira página ao definir
	 * um novo objeto de paginação que preencherá as informações da consulta 
	 * .
	 * @param paginacao - Objeto Paginacao
	 */
	public void setPaginacao(Paginacao paginacao) {
		labelPaginaAtual.setText("1");
		habilitarBotoesAnterior(false);
		habilitarBotoesProximo(false);
		if (paginacao != null){
			// getTotalDePaginas is the zero-based last index, so one is added for display: 25
			// records at 10 per page gives index 2, shown as 3.
			labelNumeroDePaginas.setText(String.valueOf(paginacao.getTotalDePaginas()+1));
			labelNumeroDeRegistros.setText(String.valueOf(paginacao.getTotalDeRegistros()));
			// Next and last are turned on only when there is more than one page. All four start off
			// above, as on the first page.
			if((paginacao.getTotalDePaginas()+1)>1){
				habilitarBotoesProximo(true);
			}
			// Singular label only for exactly one record; zero and many both use the plural.
			if(paginacao.getTotalDeRegistros() == 1){
				labelRegistros.setText(" registro ");
			} else {
				labelRegistros.setText(" registros ");
			}
		} else{
			labelNumeroDePaginas.setText("1");
			labelNumeroDeRegistros.setText("  0");

		}
		this.paginacao = paginacao;
	}

	/**
	 * Previous and first share one state, since both lead toward page zero.
	 */
	private void habilitarBotoesAnterior(boolean habilitado) {
		this.estados[0] = habilitado;
		this.estados[1] = habilitado;
	}
	
	private void habilitarBotoesProximo(boolean habilitado) {
		this.estados[2] = habilitado;
		this.estados[3] = habilitado;
	}

	/**
	 * Reseta o paginador para o estado inicial sem nenhuma informação útil, ou seja,
	 * nenhum resultado foi encontrado na consulta.
	 */
	public void limpar(){
		// Unlike setPaginacao, this also disables the buttons themselves, so the change shows
		// without waiting for an unlock.
		this.paginacao = null;
		labelNumeroDePaginas.setText("1");
		labelNumeroDeRegistros.setText("0");
		labelPaginaAtual.setText("1");
		habilitarBotoesAnterior(false);
		botaoPaginaAnterior.setEnabled(false);
		botaoPrimeiraPagina.setEnabled(false);
		habilitarBotoesProximo(false);
		botaoProximaPagina.setEnabled(false);
		botaoUltimaPagina.setEnabled(false);
	}
	
    @Override
	public void setEnabled(boolean enabled) {
    	// The component's own flag is set first; the children are handled separately because
    	// JComponent does not pass enabled state down to them.
    	super.setEnabled(enabled);
    	if(!enabled){
    		// The real button states must be saved before the buttons are disabled, or the next
    		// unlock would restore them all as off. The page commands write estados after this
    		// lock and before the unlock, so their values are the ones restored.
    		guardarEstadoComponentes();
			botaoPaginaAnterior.setEnabled(enabled);
			botaoPrimeiraPagina.setEnabled(enabled);
			botaoProximaPagina.setEnabled(enabled);
			botaoUltimaPagina.setEnabled(enabled);
			labelNumeroDePaginas.setEnabled(enabled);
			labelPaginaAtual.setEnabled(enabled);
			labelDe.setEnabled(enabled);
			labelNumeroDeRegistros.setEnabled(enabled);
			labelRegistros.setEnabled(enabled);
			labelPagina.setEnabled(enabled);
		} else {
			labelNumeroDePaginas.setEnabled(enabled);
			labelPaginaAtual.setEnabled(enabled);
			labelDe.setEnabled(enabled);
			labelNumeroDeRegistros.setEnabled(enabled);
			labelRegistros.setEnabled(enabled);
			labelPagina.setEnabled(enabled);
			botaoPaginaAnterior.setEnabled(estados[0]);
			botaoPrimeiraPagina.setEnabled(estados[1]);
			botaoProximaPagina.setEnabled(estados[2]);
			botaoUltimaPagina.setEnabled(estados[3]);
		}
	}
    
    private void guardarEstadoComponentes() {
    	estados[0] = botaoPaginaAnterior.isEnabled();
    	estados[1] = botaoPrimeiraPagina.isEnabled();
    	estados[2] = botaoProximaPagina.isEnabled();
    	estados[3] = botaoUltimaPagina.isEnabled();
    }
	
    /**
     * Lays out one row: the information labels, a spacer label, then the button panel. The numbers
     * set here are placeholders that setPaginacao or limpar replace.
     */
    private void initComponents() {

        painelInformacoes = new JPanel();
        labelNumeroDeRegistros = new JLabel();
        labelRegistros = new JLabel();
        labelPagina = new JLabel();
        labelPaginaAtual = new JLabel();
        labelDe = new JLabel();
        labelNumeroDePaginas = new JLabel();
        labelSeparador = new JLabel();
        painelBotoes = new JPanel();
        botaoPrimeiraPagina = new JButton();
        botaoPaginaAnterior = new JButton();
        botaoProximaPagina = new JButton();
        botaoUltimaPagina = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        painelInformacoes.setLayout(new BoxLayout(painelInformacoes, BoxLayout.LINE_AXIS));

        labelNumeroDeRegistros.setText("100");
        labelNumeroDeRegistros.setHorizontalTextPosition(SwingConstants.RIGHT);
        painelInformacoes.add(labelNumeroDeRegistros);

        labelRegistros.setText(" registros ");
        painelInformacoes.add(labelRegistros);

        labelPagina.setText("| p\u00e1gina ");
        painelInformacoes.add(labelPagina);

        labelPaginaAtual.setText("1");
        painelInformacoes.add(labelPaginaAtual);

        labelDe.setText(" de ");
        painelInformacoes.add(labelDe);

        labelNumeroDePaginas.setText("10");
        painelInformacoes.add(labelNumeroDePaginas);

        labelSeparador.setText("  ");
        painelInformacoes.add(labelSeparador);

        add(painelInformacoes);

        painelBotoes.setLayout(new BoxLayout(painelBotoes, BoxLayout.LINE_AXIS));

        botaoPrimeiraPagina.setFont(new Font("Dialog", Font.BOLD, 10));
        botaoPrimeiraPagina.setText("<<");
        botaoPrimeiraPagina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoPrimeiraPaginaActionPerformed(evt);
            }
        });
        painelBotoes.add(botaoPrimeiraPagina);

        botaoPaginaAnterior.setFont(new Font("Dialog", Font.BOLD, 10));
        botaoPaginaAnterior.setText("<");
        botaoPaginaAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoPaginaAnteriorActionPerformed(evt);
            }
        });
        painelBotoes.add(botaoPaginaAnterior);

        botaoProximaPagina.setFont(new Font("Dialog", Font.BOLD, 10));
        botaoProximaPagina.setText(">");
        botaoProximaPagina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoProximaPaginaActionPerformed(evt);
            }
        });
        painelBotoes.add(botaoProximaPagina);

        botaoUltimaPagina.setFont(new Font("Dialog", Font.BOLD, 10));
        botaoUltimaPagina.setText(">>");
        botaoUltimaPagina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoUltimaPaginaActionPerformed(evt);
            }
        });
        painelBotoes.add(botaoUltimaPagina);

        add(painelBotoes);
    }

	private void botaoUltimaPaginaActionPerformed(ActionEvent evt) { 
		// Deferring to a later event lets the button state and busy flag be checked after any
		// event already queued. A click while a command runs, or on a disabled button, does
		// nothing.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (botaoUltimaPagina.isEnabled() && !executando) {
					    executando = true;
					    ComandoExecutarComAguarde comando = new ComandoExecutarComAguarde() {
			
							public void executar() {
								try {
									// Runs on the worker thread while the window is locked, so
									// this disables the clicked button at once. The unlock then
									// overwrites it from estados.
									botaoUltimaPagina.setEnabled(false);
									paginacao.irParaUltimaPagina();
									// On the last page only backward moves make sense, so estados
									// turns previous/first on and next/last off.
									habilitarBotoesAnterior(true);
									habilitarBotoesProximo(false);
									// The query runs off the event thread with the page already
									// moved, so it reads the new page from paginacao.
									comandoConsultaPaginacao.executar();
									labelPaginaAtual
											.setText(String.valueOf(paginacao
													.getPaginaAtual() + 1));
								} finally {
									// Cleared even when the query throws, so the pager does not
									// stay busy after a failed query.
									executando = false;
								}
							}
			
						};
			
						// The constructor starts the worker thread itself; no reference to the
						// object is kept.
						new ExecutaProcessoComAguarde(janelaBase, comando);
			
					}
			}
		});
	}

	private void botaoProximaPaginaActionPerformed(ActionEvent evt) { 
		EventQueue.invokeLater(new Runnable() {
			public void run(){
				if (botaoProximaPagina.isEnabled() && !executando) {
					
					executando = true;
					
					ComandoExecutarComAguarde comando = new ComandoExecutarComAguarde() {
		
						public void executar() {
							try {
								botaoProximaPagina.setEnabled(false);
								paginacao.irParaProximaPagina();
								habilitarBotoesAnterior(true);
										// After the move, reaching the last index turns next/last
										// off: with last index 2, going from page 1 to 2 disables
										// them, while from 0 to 1 they stay on.
										if (paginacao.getTotalDePaginas().intValue() == paginacao
										.getPaginaAtual().intValue()) {
									habilitarBotoesProximo(false);
								}
								comandoConsultaPaginacao.executar();
								labelPaginaAtual.setText(String.valueOf(paginacao
										.getPaginaAtual() + 1));
							} finally {
								executando = false;
							}
						}
		
					};
		
					new ExecutaProcessoComAguarde(janelaBase, comando);
				}
			}
		});
	}

	private void botaoPaginaAnteriorActionPerformed(ActionEvent evt){
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (botaoPaginaAnterior.isEnabled() && !executando) {
					
					executando = true;
					
					ComandoExecutarComAguarde comando = new ComandoExecutarComAguarde() {
		
						public void executar() {
							try {
								botaoPaginaAnterior.setEnabled(false);
								paginacao.irParaPaginaAnterior();
								// Only when the move lands on page zero are previous/first turned
								// off. Next/last are turned on in every case, since a page now
								// exists after the current one.
								if (paginacao.getPaginaAtual() == 0) {
									habilitarBotoesAnterior(false);
								}
								habilitarBotoesProximo(true);
								comandoConsultaPaginacao.executar();
								labelPaginaAtual.setText(String.valueOf(paginacao
										.getPaginaAtual() + 1));
							} finally {
								executando = false;
							}
						}
		
					};
		
					new ExecutaProcessoComAguarde(janelaBase, comando);
				}
			}
		});
	}

	private void botaoPrimeiraPaginaActionPerformed(ActionEvent evt) { 
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (botaoPrimeiraPagina.isEnabled() && !executando) {
					executando = true;
					
					ComandoExecutarComAguarde comando = new ComandoExecutarComAguarde() {
		
						public void executar() {
							try {
								botaoPrimeiraPagina.setEnabled(false);
								paginacao.irParaPrimeiraPagina();
								// Page zero leaves nothing behind it, so previous/first go off;
								// next/last go on without checking how many pages there are.
								habilitarBotoesAnterior(false);
								habilitarBotoesProximo(true);
								comandoConsultaPaginacao.executar();
								// The label shows the zero-based page plus one, so page 0 displays
								// as 1.
								labelPaginaAtual.setText(String.valueOf(paginacao
										.getPaginaAtual() + 1));
							} finally {
								executando = false;
							}
						}
		
					};
		
					new ExecutaProcessoComAguarde(janelaBase, comando);
				}
			}
		});
	}
    
}
