package web.app.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import web.app.dao.IAppDao;
import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;

/**
 * 前台主要业务逻辑由此构成
 *
 */
@Service("appService")
public class AppService implements IAppService {
	
	/**
	 * Set only through the annotated setter below, so it is null until the container injects it.
	 */
	private IAppDao appDao;
	
	public IAppDao getAppDao() {
		return appDao;
	}

	@Resource
	public void setAppDao(IAppDao appDao) {
		this.appDao = appDao;
	}

	/**
	 * 获取设备列表
	 * 
	 * @return
	 */
	@Override
	public List<AppDevice> list() {
		// Each method here passes its arguments straight to the DAO, with no checks, caching or
		// translation of its own.
		return appDao.list();
	}
	
	/**
	 * 获取设备当前数据
	 * 
	 * @param id
	 * @param lang
	 * @return
	 */
	@Override
	public AppData getData(int id, String lang) {
		return appDao.getData(id, lang);
	}
	
	/**
	 * 获取事件列表
	 * 
	 * @param id
	 * @param lang
	 * @return
	 */
	@Override
	public List<Event> getEvents(int id, String lang) {
		return appDao.getEvents(id, lang);
	}
	
	/**
	 * 获取设备控制权限
	 * @return
	 */
	@Override
	public Control getControl(int id) {
		return appDao.getControl(id);
	}
	
	/**
	 * 获取前台进入密码
	 * @return
	 */
	@Override
	public String getPassword() {
		return appDao.getPassword();
	}

	/**
	 * 处理手机端测试操作
	 * 
	 * @param id
	 * @param type
	 * @param time
	 */
	@Override
	public void handleTestAction(int id, String type, int time) {
		appDao.handleTestAction(id, type, time);
	}
}
