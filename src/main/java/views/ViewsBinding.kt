package views

/** A feedback attachment's preview row under the name its removal (ClickAction's last kind) uses. */
typealias ViewsBinding = banner.BannerBinding
