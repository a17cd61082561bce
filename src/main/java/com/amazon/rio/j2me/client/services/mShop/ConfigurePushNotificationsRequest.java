package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

/**
 * Request body for configuring push notifications. Every field stays null until its setter is
 * called.
 */
public class ConfigurePushNotificationsRequest {


    public ConfigurePushNotificationsRequest() {
    }
    
    
    /**
     * Example:
     * <ul>
     * <li>true</li>
     * <li>false</li>
     * </ul>
     * 
     * 
     * 
     */
    private Boolean clear;

    

    /**
     * Example:
     * <ul>
     * <li>true</li>
     * <li>false</li>
     * </ul>
     * 
     * 
     * 
     */
    public Boolean getClear( ) {
        return clear;
    }

    /**
     * @see #getClear()
     * @param clear
     */
    public void setClear(Boolean  clear ) {
        // Being a Boolean, clear can be null as well as true or false.
        this.clear = clear;
    }
    
    
    
    /**
     * Example:
     * <ul>
     * <li>CambridgeJssApp</li>
     * <li>200625600</li>
     * </ul>
     * 
     * 
     * 
     */
    private List<String> removeNotificationTypes;

    

    /**
     * Example:
     * <ul>
     * <li>CambridgeJssApp</li>
     * <li>200625600</li>
     * </ul>
     * 
     * 
     * 
     */
    public List<String> getRemoveNotificationTypes( ) {
        return removeNotificationTypes;
    }

    /**
     * @see #getRemoveNotificationTypes()
     * @param removeNotificationTypes
     */
    public void setRemoveNotificationTypes(List<String>  removeNotificationTypes ) {
        // The caller's list is stored by reference, so later changes to that list show up in this
        // request.
        this.removeNotificationTypes = removeNotificationTypes;
    }
    
    
    
    /**
     * Example:
     * <ul>
     * <li>[]<!--(final list; not shown)--></li>
     * </ul>
     * 
     * 
     * 
     */
    private List<PushNotification> addNotifications;

    

    /**
     * Example:
     * <ul>
     * <li>[]<!--(final list; not shown)--></li>
     * </ul>
     * 
     * 
     * 
     */
    public List<PushNotification> getAddNotifications( ) {
        return addNotifications;
    }

    /**
     * @see #getAddNotifications()
     * @param addNotifications
     */
    public void setAddNotifications(List<PushNotification>  addNotifications ) {
        // Stores the given list by reference, the same as removeNotificationTypes.
        this.addNotifications = addNotifications;
    }
    
    

}
