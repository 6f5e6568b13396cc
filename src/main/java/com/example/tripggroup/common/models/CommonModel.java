/*
 * Holds a response used for budget and cost-center decisions: code, result and msg strings, flags
 * such as isMVP, is_costcenter and canMulty, a lessMoney limit and a list of BudgetInfo entries.
 * Both CommonModel and BudgetInfo are plain getter/setter holders with no logic. The flags are
 * kept as strings, not booleans, so callers must compare their text.
 */
package com.example.tripggroup.common.models;

import java.util.List;

public class CommonModel
{
    private String isMVP;//MVP用户的标示
    /**
     * An int with default 0. If a response leaves it out, the limit reads as 0, which cannot be
     * told apart from an explicit 0.
     */
    private int lessMoney;//关联预算后加签类型的消费金额限制
    private String code;//code作为返回判断
    private String result;//result返回true或者false
    private String msg;//msg返回返回必要参数
    private String is_costcenter;//成本中心
    private String budget_id;
    private String canMulty;
    /**
     * Null until setBudgetInfo is called, so callers must check for null before iterating.
     */
    private List<BudgetInfo> budgetInfo;

    public List<BudgetInfo> getBudgetInfo()
    {
        return budgetInfo;
    }

    public void setBudgetInfo(List<BudgetInfo> budgetInfo)
    {
        this.budgetInfo = budgetInfo;
    }

    public String getIsMVP()
    {
        return isMVP;
    }

    public void setIsMVP(String isMVP)
    {
        this.isMVP = isMVP;
    }

    public int getLessMoney()
    {
        return lessMoney;
    }

    public void setLessMoney(int lessMoney)
    {
        this.lessMoney = lessMoney;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getIs_costcenter()
    {
        return is_costcenter;
    }

    public void setIs_costcenter(String is_costcenter)
    {
        this.is_costcenter = is_costcenter;
    }

    public String getBudget_id()
    {
        return budget_id;
    }

    public void setBudget_id(String budget_id)
    {
        this.budget_id = budget_id;
    }

    public String getCanMulty()
    {
        return canMulty;
    }

    public void setCanMulty(String canMulty)
    {
        this.canMulty = canMulty;
    }

    /**
     * A non-static inner class, so each BudgetInfo can only be created through an enclosing
     * CommonModel instance (outer.new BudgetInfo()). It keeps its own budget_id and lessMoney,
     * separate from the outer fields of the same names.
     */
    public class BudgetInfo
    {
        private String budget_id;
        private String detail_id;
        private String userName;
        private int lessMoney;

        public String getUserName()
        {
            return userName;
        }

        public void setUserName(String userName)
        {
            this.userName = userName;
        }

        public String getBudget_id()
        {
            return budget_id;
        }

        public void setBudget_id(String budget_id)
        {
            this.budget_id = budget_id;
        }

        public String getDetail_id()
        {
            return detail_id;
        }

        public void setDetail_id(String detail_id)
        {
            this.detail_id = detail_id;
        }

        public int getLessMoney()
        {
            return lessMoney;
        }

        public void setLessMoney(int lessMoney)
        {
            this.lessMoney = lessMoney;
        }
    }
}
