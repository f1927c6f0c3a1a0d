import Entite.CompteBancaire;

import Gestionnaire.GestionnaireCompteBancaire;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;

import javax.ejb.EJB;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(name = "Compte", urlPatterns = {"/Compte"})
public class Compte extends HttpServlet {

    @EJB
    private GestionnaireCompteBancaire gestionnaireCompteBancaire;

	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html;charset=UTF-8");
		request.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		try {
			if (request.getParameter("action") == null) { // sans action : page d'accueil
				request.getRequestDispatcher("index.jsp").forward(request, response);
				return;
			}
			if (request.getParameter("action").equals("test")) { // "test" et non pas "test()" car on ne peut passer que
																	// des String où autrement des Objet // "equals" et
																	// non pas "==" car "==" n'est pas très agréable avec
																	// les Objets...
				gestionnaireCompteBancaire.creationComptedeTest();

				Collection result = gestionnaireCompteBancaire.getAllcomptes();

				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("afficher_liste_comptes.jsp");
				dp.forward(request, response);
			}
                        
                        if (request.getParameter("action").equals("creerCompte")) { 
                            
                            gestionnaireCompteBancaire.creerCompte(request.getParameter("nom"),Double.parseDouble(request.getParameter("solde")));
				
                        }
                        if (request.getParameter("action").equals("afficherCompte") || request.getParameter("action").equals("creerCompte")) { 
                            
                            Collection result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("afficher_liste_comptes.jsp");
				dp.forward(request, response);
                        }
                        
                        if (request.getParameter("action").equals("suppCompte")) { 
                            
                            Collection result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("supprimer_compte.jsp");
				dp.forward(request, response);
				return;
                        }
                        
                        if (request.getParameter("action").equals("transfertCompteret")) { 
                            
                            Collection result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("transfert.jsp");
				dp.forward(request, response);
                        }
                        if (request.getParameter("action").equals("versementCompte")) { 
                            
                            Collection result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("versement.jsp");
				dp.forward(request, response);
                        }
                        
                        if (request.getParameter("action").equals("versementCompteretaures")) { 
                              
                            Collection result;
                            gestionnaireCompteBancaire.retrait_versement(Integer.parseInt(request.getParameter("test6")), Double.parseDouble(request.getParameter("sold")),"versement");
                             result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("index.jsp?action=verser");
				dp.forward(request, response);
                        }
                        
                        if (request.getParameter("action").equals("retraitCompte")) { 
                            
                            Collection result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("retarait.jsp");
				dp.forward(request, response);
                        }
                        if (request.getParameter("action").equals("retraitComptetretaures")) { 
                              
                            Collection result;
                            gestionnaireCompteBancaire.retrait_versement(Integer.parseInt(request.getParameter("test6")), Double.parseDouble(request.getParameter("sold")),"retrait");
                             result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("index.jsp?action=ret");
				dp.forward(request, response);
                        }
                        
                        if (request.getParameter("action").equals("suppCompte")) { 
                            
                            Collection result = gestionnaireCompteBancaire.getAllcomptes();
                            
				// Version DispatchRequest
				request.setAttribute("comptes", result);
				RequestDispatcher dp = request.getRequestDispatcher("supprimer_compte.jsp");
				dp.forward(request, response);
                        }
                        if(request.getParameter("action").equals("suppCompteres")){
                            CompteBancaire c = gestionnaireCompteBancaire.getCompteBancaire(Integer.parseInt(request.getParameter("test6")));
                            gestionnaireCompteBancaire.supprimerCompte(c);
                            request.setAttribute("comptes", gestionnaireCompteBancaire.getAllcomptes());
                            request.getRequestDispatcher("afficher_liste_comptes.jsp").forward(request, response);
                        }
			
		} finally {
			out.close();
		}
	}

	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods.
	// Click on the + sign on the left to edit the code.">
	/**
	 * Handles the HTTP <code>GET</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method. Permet la réception
	 * d'informations via la méthode "post", qui envoie les informations contenue
	 * par le <form> ainsi que leurs données.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 *
	 * @return a String containing servlet description
	 */
	@Override
	public String getServletInfo() {
		return "Short description";
	}// </editor-fold>

}
