/*
 * Starts the desktop application. It sets the report factory's title and icon, refreshes the
 * configuration and gives its properties to the log, then shows a splash over the main frame while
 * the first Hibernate session opens. Only after the connection succeeds does it fill the status
 * bar, close the splash, map the screens and open the login screen.
 */
package br.com.pi.utilitario;

import br.com.pi.relatorios.RelatoriosFactory;
import br.com.pi.util.Configuracao;
import br.com.pi.util.Log;
import br.com.pi.utilitario.controle.ControleConfiguracao;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.util.HibernateUtil;
import br.com.pi.utilitario.visao.Factory;
import br.com.pi.utilitario.visao.FramePrincipal;
import br.com.pi.utilitario.visao.LoginSistema;
import br.com.pi.utilitario.visao.SplashFramePrincipal;
import br.com.pi.utilitario.visao.util.DesktopUtil;

import java.awt.Image;

import javax.swing.ImageIcon;

public class Main {

    public static void main(String[] args) {
        try {
            String caminho = "recursos/core/botoes/utilitario.png";
            Image iconeConcentrador = new ImageIcon(caminho).getImage();

            RelatoriosFactory.getInstancia().configura("Utilitário - Mercadologic", iconeConcentrador);

            Configuracao config = Configuracao.getInstancia();
            new ControleConfiguracao().atualizarPropriedadesConfiguracao();
            Log.getInstancia().carregarPropriedades(config.getPropiedades());

            FramePrincipal frame = Factory.criarVisaoPrincipal();
            SplashFramePrincipal splash = new SplashFramePrincipal(frame);
            splash.getOwner().setIconImage(iconeConcentrador);
            splash.setVisible(true);

            splash.setMensagem("Iniciando conexão com Banco de Dados...");
            // If the connection fails here, the remaining steps are skipped, so the splash is
            // never disposed and no login screen appears.
            HibernateUtil.sessaoAtual();
            frame.configurandoBarraStatus();

            splash.dispose();
            Factory.mapearTelas();
            Factory.criarTelaGenerica(LoginSistema.class);
        } catch (DaoException ex) {
            Log.erro(Main.class, ex);
            DesktopUtil.msgErro(null, ex, "Erro de conexão! Verificar configurações do banco de dados.");
        } catch (Exception ex) {
            Log.erro(Main.class, ex);
            DesktopUtil.msgErro(null, ex, "Erro ao iniciar!");
        }
    }
}
