/*
 * Serves the UPS monitor's app endpoints over HTTP. Each mapped method hands its path id and lang
 * parameter, where it has them, to the injected IAppService and returns the result as the response
 * body. Four GET endpoints return the device list, details, events and control capabilities.
 * /appLogin stores a flag in the session, and /{id}/appTest acts only when that flag is
 * Boolean.TRUE, so a client must log in within the same session first.
 */
package web.app.controller;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;
import web.app.model.Login;
import web.app.model.Result;
import web.app.service.IAppService;
import web.common.Constants;
import web.model.Test;

@Controller
public class AppController implements Constants {
	
	private IAppService appService;

	public IAppService getAppService() {
		return appService;
	}
	@Resource
	public void setAppService(IAppService appService) {
		this.appService = appService;
	}
	
	//接口1
	@RequestMapping(value = "/appList", method = RequestMethod.GET)
	@ResponseBody
	public List<AppDevice> appList(Model model, HttpSession session, HttpServletRequest req) {
		return appService.list();
	}
	
	//接口2
	@RequestMapping(value = "/{id}/detail", method = RequestMethod.GET)
	@ResponseBody
	public AppData appDetail(@PathVariable int id, String lang, Model model, HttpSession session) {
		return appService.getData(id, lang);
	}
	
	//接口3
	@RequestMapping(value = "/{id}/event", method = RequestMethod.GET)
	@ResponseBody
	public List<Event> appEvent(@PathVariable int id, String lang, Model model, HttpSession session) {
		return appService.getEvents(id, lang);
	}
	
	//接口4
	@RequestMapping(value = "/{id}/appControl", method = RequestMethod.GET)
	@ResponseBody
	public Control appControl(@PathVariable int id, Model model, HttpSession session) {
		return appService.getControl(id);
	}
	
	//接口5
	@RequestMapping(value = "/{id}/appTest", method = RequestMethod.POST)
	@ResponseBody
	public Result appTest(@PathVariable int id, Test test, Model model, HttpSession session) {
		// Only an ISLOGIN attribute that is exactly Boolean.TRUE passes; a missing attribute or a
		// stored false returns a fresh Result whose flag this method never sets.
		if (!Boolean.TRUE.equals(session.getAttribute(ISLOGIN))) {
			return new Result();
		}
		appService.handleTestAction(id, test.getAction(), test.getTime());
		
		// The result flag is set only after handleTestAction returns, so an exception there
		// produces no success reply.
		Result result = new Result();
		result.setResult(true);
		return result;
	}
	
	//接口6
	@RequestMapping(value = "/appLogin", method = RequestMethod.POST)
	@ResponseBody
	public Login login(String password, Model model, HttpSession session) {
		Login login = new Login();
		
		// getPassword() is the receiver, so a missing password parameter (null) just fails the
		// comparison instead of throwing.
		if(appService.getPassword().equals(password)) {
			login.setIsLogin(true);
		}
		// Written on every attempt, so a wrong password replaces an earlier successful login in
		// this session with Login's default value.
		session.setAttribute(ISLOGIN, login.getIsLogin());
		
		return login;
	}
	
	@RequestMapping(value = "/test", method = RequestMethod.GET)
	public String test(Model model) {
		return "test";
	}

}
