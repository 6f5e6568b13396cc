/*
 * Describes one fellow on a hotel order in a Serializable, Cloneable object. It holds budget,
 * cost-center and department ids, a singleCost string, name, phone and role details, and a
 * checkFlag boolean. Some fields are public and others private, but every field also has a getter
 * and setter. clone gives an independent copy, because every field is either an immutable String
 * or a primitive.
 */
package com.example.tripggroup.common.hotelfellow;

import java.io.Serializable;

public class HotelFellowModel implements Cloneable, Serializable
{
    private String budget_id;
    /**
     * This field starts with a capital letter, so its setter assigns it without "this.". The
     * parameter name differs only in case, so nothing shadows the field.
     */
    private String SubOrderSerialNumber;
    private String cost_center_id;
    private String dept_id;
    private String singleCost;
    /**
     * These public fields can be read or written directly, skipping the accessors, so code that
     * only watches the setters will miss those changes.
     */
    public String realname;
    public String username;
    public String dept_name;
    public String cellphone;
    public String role_name;
    public String employeeNO;
    /**
     * Defaults to false, so a fresh model or one built without setCheckFlag counts as unchecked.
     */
    private boolean checkFlag;

    public String getBudget_id()
    {
        return budget_id;
    }

    public void setBudget_id(String budget_id)
    {
        this.budget_id = budget_id;
    }

    public String getSubOrderSerialNumber()
    {
        return SubOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber)
    {
        SubOrderSerialNumber = subOrderSerialNumber;
    }

    public String getCost_center_id()
    {
        return cost_center_id;
    }

    public void setCost_center_id(String cost_center_id)
    {
        this.cost_center_id = cost_center_id;
    }

    public String getDept_id()
    {
        return dept_id;
    }

    public void setDept_id(String dept_id)
    {
        this.dept_id = dept_id;
    }

    public String getSingleCost()
    {
        return singleCost;
    }

    public void setSingleCost(String singleCost)
    {
        this.singleCost = singleCost;
    }

    public String getRealname()
    {
        return realname;
    }

    public void setRealname(String realname)
    {
        this.realname = realname;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getDept_name()
    {
        return dept_name;
    }

    public void setDept_name(String dept_name)
    {
        this.dept_name = dept_name;
    }

    public String getCellphone()
    {
        return cellphone;
    }

    public void setCellphone(String cellphone)
    {
        this.cellphone = cellphone;
    }

    public String getRole_name()
    {
        return role_name;
    }

    public void setRole_name(String role_name)
    {
        this.role_name = role_name;
    }

    public String getEmployeeNO()
    {
        return employeeNO;
    }

    public void setEmployeeNO(String employeeNO)
    {
        this.employeeNO = employeeNO;
    }

    public boolean isCheckFlag()
    {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag)
    {
        this.checkFlag = checkFlag;
    }

    @Override
    public HotelFellowModel clone()
    {
        try
        {
            return (HotelFellowModel) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new RuntimeException(e);
        }
    }
}
