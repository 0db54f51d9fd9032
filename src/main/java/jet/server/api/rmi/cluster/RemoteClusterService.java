package jet.server.api.rmi.cluster;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;

/* ********************** Remote Interface ********************** */
public interface RemoteClusterService extends Remote {
	
	/**
	 * 获取当前集群服务配置节点的名字 		    <br> 
	 * @return			当前集群服务配置节点的名字
	 * @throws RemoteException
	 */
	String getClusterName() throws RemoteException;
	
	/**
	 * 获取集群服务配置中含有的所有节点成员  		<br> 
	 * @return			所有节点集合
	 * @throws RemoteException
	 * @throws ClusterException
	 */
	Member[] getAllMembers() throws RemoteException, ClusterException;
	
	/**
	 * 获取本地(client)注册节点
	 * @return			本地配置节点
	 * @throws RemoteException
	 */
	Member getLocalMember() throws RemoteException;
	
	/**
	 * 获取管理服务器节点对象
	 * @return			管理服务器节点对象
	 * @throws RemoteException
	 * @throws ClusterException
	 */
	Member getAdminMember() throws RemoteException, ClusterException;
	
	/**
	 * 获取当前节点用于RMI选择目标集群服务的默认负载均衡器对象
	 * @return			当前节点用于RMI选择目标集群服务的默认负载均衡器对象
	 * @throws RemoteException
	 */
	RemoteLoadBalancer getDefaultLoadBalancer() throws RemoteException;
	
	/**
	 * 设置当前节点用于RMI选择目标集群服务的默认负载均衡器对象
	 * @param loadBalancer	负载均衡器对象	
	 * @throws RemoteException
	 */
	void setDefaultLoadBalancer(RemoteLoadBalancer loadBalancer) throws RemoteException;

	/**
	 * 获取当前节点内容
	 * @return			当前节点内容
	 * @throws RemoteException
	 */
	Member getMember() throws RemoteException;

	/**
	 * 向集群管理服务器注册本(客户端)机节点
	 * @throws RemoteException
	 * @throws ClusterException
	 */
	void registerLocalMember() throws RemoteException, ClusterException;
	
	/**
	 * 从集群管理服务器中移除本(客户端)机节点，和registerLocalMember()相反
	 * @throws RemoteException
	 * @throws ClusterException
	 */
	void removeLocalMember() throws RemoteException, ClusterException;
	
	/**
	 * 判断当前服务节点的管理服务器是否已崩溃	<br>
	 * @return		true	管理服务器已崩溃	<br>
	 * 				false	管理服务器未崩溃	<br>
	 * @throws RemoteException			RMI异常
	 */
	boolean isAdminServerCrashed() throws RemoteException;

}
