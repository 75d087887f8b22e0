/*
 * Holds one invoice record: a string invoice id and user id, the name on the invoice and an int
 * type code.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 订单发票
 */
public class OrderInvoice implements Serializable
{
    private static final long serialVersionUID = -8083373950162628259L;
    private String InvoiceId;
    private String UserId;
    private String Name;
    /**
     * The explicit 0 equals the int default; this class defines no meaning for the type codes.
     */
    private int TypeId = 0;

    public String getInvoiceId()
    {
        return InvoiceId;
    }

    public void setInvoiceId(String invoiceId)
    {
        InvoiceId = invoiceId;
    }

    public String getUserId()
    {
        return UserId;
    }

    public void setUserId(String userId)
    {
        UserId = userId;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public int getTypeId()
    {
        return TypeId;
    }

    public void setTypeId(int typeId)
    {
        TypeId = typeId;
    }

}
