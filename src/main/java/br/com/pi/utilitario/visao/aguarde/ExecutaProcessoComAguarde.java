package br.com.pi.utilitario.visao.aguarde;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 * Este objeto tem por finalidade bloquear todos os componentes na janela base, descrita no 
 * construtor informada como parâmetro. Então ao criar a instância do objeto um thread é 
 * executado, este thread retém uma janela não editável. No Linux a janela de aguarde
 * acompanha o foco da janela base, ficando visível somente quando a janela base é
 * ativada e oculta quando ela é desativada.
 * 
 * Veja que a janela é bloqueada com o objeto ControleBloqueioJanelas. O caso de janelas
 * que são criadas aqui em cascata podem haver problemas de bloqueio.
 */
public class ExecutaProcessoComAguarde{

	private final JDialog janelaBase;
	private ComandoExecutarComAguarde comando;
	private JanelaAguarde janelaAguarde;
	private WindowAdapter listener = null;
	private WindowListener[] wListenersExistentes;
	private int operacaoFechamento;
	private Thread thread = null;
	ControleBloqueioJanelas bloqueioComponentes;

	/**
	 * Construtor padrão, espera informar na criação a janela base 
	 * que receberá o efeito do bloqueio/desbloqueio, um bloqueio 
	 * impede a entrada de dados na janela e impede o 
	 * fechamento da janela durante o processo.
	 * A forma de executar o processo é criar uma nova classe que 
	 * implementa a interface ComandoExecutarComAguarde.
	 * @param janelaBase
	 */
	public ExecutaProcessoComAguarde(JDialog janelaBase,ComandoExecutarComAguarde comando) {
		this.janelaBase = janelaBase;
		this.comando = comando;
		// The process starts as soon as the object is built. The constructor returns while the
		// command is still running on its own thread.
		iniciarExecucao();
	}

	private void tratarEvento() {
		listener = new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent evt) {	
			// Only on Linux does the wait window follow the base window's focus: it is shown on
			// activation and hidden on deactivation.
			if (System.getProperty("os.name").equals("Linux")){
					janelaAguarde.setVisible(true);
				}
			}

			@Override
			public void windowDeactivated(WindowEvent evt) {
			if (System.getProperty("os.name").equals("Linux")){	
					janelaAguarde.setVisible(false);
				}
			}
		};

		// The existing window listeners are taken off for the whole process so only the wait
		// listener reacts. finalizarProcesso puts the same ones back.
		wListenersExistentes = janelaBase.getWindowListeners();
		for (WindowListener wListener : wListenersExistentes) {
			janelaBase.removeWindowListener(wListener);
		}

		janelaBase.addWindowListener(listener);
	}
	
	private void bloquearJanela(){
		bloqueioComponentes = new ControleBloqueioJanelas(janelaBase);
		bloqueioComponentes.habilitarComponentesJanelaBase(false);
	}
	
	private void desboquearJanela(){
		bloqueioComponentes = new ControleBloqueioJanelas(this.janelaBase);
		bloqueioComponentes.habilitarComponentesJanelaBase(true);
	}
	
	private void finalizarProcesso(){
		janelaBase.removeWindowListener(listener);
		for (WindowListener wListener : wListenersExistentes) {
			janelaBase.addWindowListener(wListener);
		}
		janelaAguarde.dispose();
		// Closing goes back to what the window used before the process.
		janelaBase.setDefaultCloseOperation(operacaoFechamento);
		desboquearJanela();
		janelaAguarde = null;
		listener = null;
		wListenersExistentes = null;
		comando = null;
		thread = null;
	}
	
	private void configurarInicio(){
		// The close button does nothing while the command runs.
		operacaoFechamento = janelaBase.getDefaultCloseOperation();
		janelaBase.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		janelaAguarde = new JanelaAguarde(janelaBase);
		tratarEvento();
		janelaAguarde.setVisible(true);
		janelaAguarde.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Locking comes after the wait window is shown and the listeners are swapped. All of this
		// runs on the event thread, while the worker thread waits for it.
		bloquearJanela();
	}
	
	private void iniciarExecucao(){
		Runnable executar = new Runnable() {
			public void run() {
				try{
					EventQueue.invokeAndWait(() -> configurarInicio());
					comando.executar();
					EventQueue.invokeAndWait(() -> finalizarProcesso());
				}catch (Exception ex){
					EventQueue.invokeLater(() -> finalizarProcesso());
				}
			}
		};

		thread = new Thread(executar);

		thread.setName("Tela-Aguarde");
		thread.setPriority(Thread.MAX_PRIORITY);
		// As a daemon, this thread does not keep the JVM running if the application exits
		// mid-process.
		thread.setDaemon(true);
		thread.start();
	}

}
